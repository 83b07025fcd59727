package q;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import java.util.ArrayList;

public class b_2 {
	public final ArrayList<ConstraintWidget> a = new ArrayList<>();
	public a_2 b = new a_2();
	public ConstraintWidgetContainer c;

	public b_2(ConstraintWidgetContainer container) {
		this.c = container;
	}

	/**
	 * Copies the widget's dimension behaviours and sizes into b, measures through measure, and
	 * writes the results back onto widget. Returns b.i as left by the measurer, which starts as
	 * false.
	 */
	public final boolean a(b_3 measure, ConstraintWidget widget, int measureType) {
		b.a = widget.getHorizontalDimensionBehaviour();
		b.b = widget.getVerticalDimensionBehaviour();
		b.c = widget.getWidth();
		b.d = widget.getHeight();
		b.i = false;
		b.j = measureType;
		boolean horizontalMatchConstraints = b.a == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
		boolean verticalMatchConstraints = b.b == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
		// A ratio applies only to a MATCH_CONSTRAINT side when Z is positive.
		boolean horizontalUseRatio = horizontalMatchConstraints && widget.mDimensionRatio > 0.0F;
		boolean verticalUseRatio = verticalMatchConstraints && widget.mDimensionRatio > 0.0F;

		// A side sized by the dimension ratio is measured as fixed.
		if (horizontalUseRatio && widget.mResolvedMatchConstraintDefault[0] == 4) {
			b.a = ConstraintWidget.DimensionBehaviour.FIXED;
		}
		if (verticalUseRatio && widget.mResolvedMatchConstraintDefault[1] == 4) {
			b.b = ConstraintWidget.DimensionBehaviour.FIXED;
		}
		measure.b(widget, b);

		widget.setWidth(b.e);
		widget.setHeight(b.f);
		widget.setHasBaseline(b.h);
		widget.setBaselineDistance(b.g);
		// b is reused for every widget, so j is reset to 0 after each measure.
		b.j = 0;
		return b.i;
	}

	/**
	 * The values in i0 and j0 are saved first and passed back to S and R after X and Y are set. X
	 * and Y never end up below container.i0 and container.j0.
	 */
	public final void b(ConstraintWidgetContainer container, int optimizationLevel, int widthMeasureSpec, int heightMeasureSpec) {
		int paddingLeft = container.getMinWidth();
		int paddingTop = container.getMinHeight();
		container.setMinWidth(0);
		container.setMinHeight(0);
		container.setWidth(widthMeasureSpec);
		if (widthMeasureSpec < container.getMinWidth()) {
			container.setWidth(container.getMinWidth());
		}
		container.setHeight(heightMeasureSpec);
		if (heightMeasureSpec < container.getMinHeight()) {
			container.setHeight(container.getMinHeight());
		}
		container.setMinWidth(paddingLeft);
		container.setMinHeight(paddingTop);
		this.c.setPass(optimizationLevel);
		this.c.layout();
	}

	/**
	 * Rebuilds list a from the widgets that have MATCH_CONSTRAINT on either axis. It is cleared
	 * first so repeated calls collect no duplicates.
	 */
	public void c(ConstraintWidgetContainer layout) {
		this.a.clear();
		int widgetCount = layout.getChildren().size();
		for (int i = 0; i < widgetCount; i++) {
			ConstraintWidget widget = layout.getChildren().get(i);
			ConstraintWidget.DimensionBehaviour horizontal = widget.getHorizontalDimensionBehaviour();
			if (horizontal == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || widget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
				a.add(widget);
			}
		}
		layout.invalidateGraph();
	}

	public static class a_2 {
		public ConstraintWidget.DimensionBehaviour a;
		public ConstraintWidget.DimensionBehaviour b;
		public int c;
		public int d;
		public int e;
		public int f;
		public int g;
		public boolean h;
		public boolean i;
		public int j;
	}

	public interface b_3 {
		void b(ConstraintWidget widget, a_2 measure);
	}
}
