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
		p.setPageFactory(i -> i < panes.size() ? panes.get(i) : null);
		p.setPageCount(Math.max(1, panes.size()));
		panes.addListener((ListChangeListener<Node>) c -> p.setPageCount(Math.max(1, panes.size())));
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
