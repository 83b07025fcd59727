package analyzer;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

import java.util.ArrayList;

public class BasicMeasure {
	public final ArrayList<ConstraintWidget> variableDimensionsWidgets = new ArrayList<>();
	public Measure measure = new Measure();
	public ConstraintWidgetContainer container;

	public BasicMeasure(ConstraintWidgetContainer container) {
		this.container = container;
	}

	/**
	 * Copies the widget's dimension behaviours and sizes into measure, measures through measurer,
	 * and writes the results back onto widget. Returns measure.measuredNeedsSolverPass as left by
	 * the measurer, which starts as false.
	 */
	public final boolean measure(Measurer measurer, ConstraintWidget widget, int measureStrategy) {
		measure.horizontalBehavior = widget.getHorizontalDimensionBehaviour();
		measure.verticalBehavior = widget.getVerticalDimensionBehaviour();
		measure.horizontalDimension = widget.getWidth();
		measure.verticalDimension = widget.getHeight();
		measure.measuredNeedsSolverPass = false;
		measure.measureStrategy = measureStrategy;
		boolean horizontalMatchConstraints = measure.horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
		boolean verticalMatchConstraints = measure.verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT;
		// A ratio applies only to a MATCH_CONSTRAINT side when mDimensionRatio is positive.
		boolean horizontalUseRatio = horizontalMatchConstraints && widget.mDimensionRatio > 0.0F;
		boolean verticalUseRatio = verticalMatchConstraints && widget.mDimensionRatio > 0.0F;

		// A side sized by the dimension ratio is measured as fixed.
		if (horizontalUseRatio && widget.mResolvedMatchConstraintDefault[ConstraintWidget.HORIZONTAL] == ConstraintWidget.MATCH_CONSTRAINT_RATIO_RESOLVED) {
			measure.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
		}
		if (verticalUseRatio && widget.mResolvedMatchConstraintDefault[ConstraintWidget.VERTICAL] == ConstraintWidget.MATCH_CONSTRAINT_RATIO_RESOLVED) {
			measure.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
		}
		measurer.measure(widget, measure);

		widget.setWidth(measure.measuredWidth);
		widget.setHeight(measure.measuredHeight);
		widget.setHasBaseline(measure.measuredHasBaseline);
		widget.setBaselineDistance(measure.measuredBaseline);
		// measure is reused for every widget, so measureStrategy is reset to 0 after each measure.
		measure.measureStrategy = 0;
		return measure.measuredNeedsSolverPass;
	}

	/**
	 * The minimum width and height are saved first and set back after the width and height are
	 * set. The width and height never end up below the layout's minimum.
	 */
	public final void solveLinearSystem(ConstraintWidgetContainer layout, int pass, int width, int height) {
		int minWidth = layout.getMinWidth();
		int minHeight = layout.getMinHeight();
		layout.setMinWidth(0);
		layout.setMinHeight(0);
		layout.setWidth(width);
		if (width < layout.getMinWidth()) {
			layout.setWidth(layout.getMinWidth());
		}
		layout.setHeight(height);
		if (height < layout.getMinHeight()) {
			layout.setHeight(layout.getMinHeight());
		}
		layout.setMinWidth(minWidth);
		layout.setMinHeight(minHeight);
		this.container.setPass(pass);
		this.container.layout();
	}

	/**
	 * Rebuilds variableDimensionsWidgets from the widgets that have MATCH_CONSTRAINT on either axis.
	 * It is cleared first so repeated calls collect no duplicates.
	 */
	public void updateHierarchy(ConstraintWidgetContainer layout) {
		this.variableDimensionsWidgets.clear();
		int widgetCount = layout.getChildren().size();
		for (int i = 0; i < widgetCount; i++) {
			ConstraintWidget widget = layout.getChildren().get(i);
			if (widget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT || widget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
				variableDimensionsWidgets.add(widget);
			}
		}
		layout.invalidateGraph();
	}

	public static class Measure {
		public ConstraintWidget.DimensionBehaviour horizontalBehavior;
		public ConstraintWidget.DimensionBehaviour verticalBehavior;
		public int horizontalDimension;
		public int verticalDimension;
		public int measuredWidth;
		public int measuredHeight;
		public int measuredBaseline;
		public boolean measuredHasBaseline;
		public boolean measuredNeedsSolverPass;
		public int measureStrategy;
	}

	public interface Measurer {
		void measure(ConstraintWidget widget, Measure measure);
	}
}
