/*
 * Tests BasicMeasure from ConstraintLayout's core library. It checks that a widget is measured
 * through the measurer passed in and takes its size and baseline back, that solving the container
 * keeps its minimum width and height, and that updateHierarchy collects the widgets having a
 * MATCH_CONSTRAINT dimension. widget() builds a 10x10 widget with the chosen horizontal and
 * vertical behaviours.
 */
package analyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidget.DimensionBehaviour;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import java.util.Arrays;
import org.junit.Test;

public class MeasureTest {

    private static ConstraintWidget widget(DimensionBehaviour h, DimensionBehaviour v) {
        ConstraintWidget w = new ConstraintWidget(10, 10);
        w.setHorizontalDimensionBehaviour(h);
        w.setVerticalDimensionBehaviour(v);
        return w;
    }

    @Test
    public void measuresThroughHandedInMeasurer() {
        ConstraintWidget w = widget(DimensionBehaviour.MATCH_CONSTRAINT, DimensionBehaviour.WRAP_CONTENT);
        w.mDimensionRatio = 2f;
        // Default 4 on the horizontal side, together with the ratio, is what makes measure hand
        // that side to the measurer as FIXED; the vertical WRAP_CONTENT passes through unchanged.
        w.mResolvedMatchConstraintDefault[0] = 4;
        BasicMeasure basic = new BasicMeasure(new ConstraintWidgetContainer());
        DimensionBehaviour[] seen = new DimensionBehaviour[2];
        boolean again = basic.measure((widget, m) -> {
            // the ratio side is measured as fixed
            seen[0] = m.horizontalBehavior;
            seen[1] = m.verticalBehavior;
            m.measuredWidth = 30;
            m.measuredHeight = 40;
            m.measuredBaseline = 7;
            m.measuredHasBaseline = true;
            // Asking for another solver pass is what makes measure return true, checked as again
            // below.
            m.measuredNeedsSolverPass = true;
        }, w, 1);
        assertTrue(again);
        assertEquals(Arrays.asList(DimensionBehaviour.FIXED, DimensionBehaviour.WRAP_CONTENT), Arrays.asList(seen));
        assertEquals(30, w.getWidth());
        assertEquals(40, w.getHeight());
        assertEquals(7, w.getBaselineDistance());
        assertTrue(w.hasBaseline());
        // The strategy value 1 passed to measure is not left in the shared measure object, which
        // reads 0 afterwards.
        assertEquals(0, basic.measure.measureStrategy);
    }

    @Test
    public void layoutKeepsMinimum() {
        ConstraintWidgetContainer c = new ConstraintWidgetContainer();
        c.setMinWidth(100);
        c.setMinHeight(50);
        // Width 80 is under the minimum 100 and comes out as 100, while height 200 is over the
        // minimum 50 and stays; the stored minimums must come through the solve unchanged.
        new BasicMeasure(c).solveLinearSystem(c, 0, 80, 200);
        assertEquals(100, c.getWidth());
        assertEquals(200, c.getHeight());
        assertEquals(100, c.getMinWidth());
        assertEquals(50, c.getMinHeight());
    }

    @Test
    public void collectsMatchConstraintWidgets() {
        ConstraintWidgetContainer c = new ConstraintWidgetContainer();
        ConstraintWidget h = widget(DimensionBehaviour.MATCH_CONSTRAINT, DimensionBehaviour.FIXED);
        ConstraintWidget v = widget(DimensionBehaviour.FIXED, DimensionBehaviour.MATCH_CONSTRAINT);
        c.add(widget(DimensionBehaviour.FIXED, DimensionBehaviour.WRAP_CONTENT), h, v);
        BasicMeasure basic = new BasicMeasure(c);
        basic.updateHierarchy(c);
        // A second call checks that the list is rebuilt rather than appended to: h and v appear
        // once each, and the FIXED/WRAP_CONTENT widget not at all.
        basic.updateHierarchy(c);
        assertEquals(Arrays.asList(h, v), basic.variableDimensionsWidgets);
    }
}
