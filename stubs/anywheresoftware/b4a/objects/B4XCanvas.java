// Stand-in for the B4X canvas: a JavaFX Canvas laid over a pane, the size of that pane.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import javafx.geometry.VPos;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.TextAlignment;

public class B4XCanvas {
	private Canvas canvas;

	public static class B4XRect {
		private float left, top, right, bottom;

		public void Initialize(float left, float top, float right, float bottom) {
			this.left = left;
			this.top = top;
			this.right = right;
			this.bottom = bottom;
		}
	}

	public void Initialize(BA ba, B4XViewWrapper view) {
		Pane pane = (Pane) view.getObject();
		canvas = new Canvas(pane.getPrefWidth(), pane.getPrefHeight());
		pane.getChildren().add(canvas);
	}

	public void DrawText(String text, double x, double y, B4XViewWrapper.B4XFont font, int color, TextAlignment alignment) {
		GraphicsContext g = canvas.getGraphicsContext2D();
		g.setFont(font.getObject());
		g.setFill(Color.rgb((color >> 16) & 255, (color >> 8) & 255, color & 255, ((color >>> 24) & 255) / 255.0));
		g.setTextAlign(alignment);
		g.setTextBaseline(VPos.BASELINE);
		g.fillText(text, x, y);
	}

	public void ClearRect(B4XRect r) {
		canvas.getGraphicsContext2D().clearRect(r.left, r.top, r.right - r.left, r.bottom - r.top);
	}
}
