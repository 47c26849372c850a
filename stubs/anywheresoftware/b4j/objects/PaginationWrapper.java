// Stand-in for the B4J Pagination wrapper: each node of Panes is one page.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;
import javafx.collections.FXCollections;
import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Pagination;

public class PaginationWrapper extends NodeWrapper<Pagination> {
	private final ObservableList<Node> panes = FXCollections.observableArrayList();

	@Override
	public void setObject(Pagination p) {
		super.setObject(p);
		showPanes(p);
		panes.addListener((ListChangeListener<Node>) c -> showPanes(p));
	}

	/** A new page factory makes the pager build the page shown again. */
	private void showPanes(Pagination p) {
		p.setPageCount(Math.max(1, panes.size()));
		p.setPageFactory(i -> i < panes.size() ? panes.get(i) : null);
	}

	public List getPanes() {
		List l = new List();
		l.setObject(panes);
		return l;
	}

	public void setPageIndicatorCount(int count) {
		getObject().setMaxPageIndicatorCount(count);
	}
}
