package q;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public class b_2 {
	public final ArrayList<p.e_2> a = new ArrayList<>();
	public a_2 b = new a_2();
	public p.f_2 c;

	public b_2(p.f_2 container) {
		this.c = container;
	}

	/**
	 * Copies the widget's dimension behaviours and sizes into b, measures through measure, and
	 * writes the results back onto widget. Returns b.i as left by the measurer, which starts as
	 * false.
	 */
	public final boolean a(b_3 measure, p.e_2 widget, int measureType) {
		b.a = widget.r();
		b.b = widget.v();
		b.c = widget.w();
		b.d = widget.q();
		b.i = false;
		b.j = measureType;
		boolean horizontalMatchConstraints = b.a == p.e_2.b_2.MATCH_CONSTRAINT;
		boolean verticalMatchConstraints = b.b == p.e_2.b_2.MATCH_CONSTRAINT;
		// A ratio applies only to a MATCH_CONSTRAINT side when Z is positive.
		boolean horizontalUseRatio = horizontalMatchConstraints && widget.Z > 0.0F;
		boolean verticalUseRatio = verticalMatchConstraints && widget.Z > 0.0F;

		// A side sized by the dimension ratio is measured as fixed.
		if (horizontalUseRatio && widget.s[0] == 4) {
			b.a = p.e_2.b_2.FIXED;
		}
		if (verticalUseRatio && widget.s[1] == 4) {
			b.b = p.e_2.b_2.FIXED;
		}
		((ConstraintLayout.c_2) measure).b(widget, b);

		widget.U(b.e);
		widget.P(b.f);
		widget.F = b.h;
		widget.M(b.g);
		// b is reused for every widget, so j is reset to 0 after each measure.
		b.j = 0;
		return b.i;
	}

	/**
	 * The values in i0 and j0 are saved first and passed back to S and R after X and Y are set. X
	 * and Y never end up below container.i0 and container.j0.
	 */
	public final void b(p.f_2 container, int optimizationLevel, int widthMeasureSpec, int heightMeasureSpec) {
		int paddingLeft = container.i0;
		int paddingTop = container.j0;
		container.S(0);
		container.R(0);
		container.X = widthMeasureSpec;
		if (widthMeasureSpec < container.i0) {
			container.X = container.i0;
		}
		container.Y = heightMeasureSpec;
		if (heightMeasureSpec < container.j0) {
			container.Y = container.j0;
		}
		container.S(paddingLeft);
		container.R(paddingTop);
		this.c.P0 =optimizationLevel;
		this.c.X();
	}

	/**
	 * Rebuilds list a from the widgets that have MATCH_CONSTRAINT on either axis. It is cleared
	 * first so repeated calls collect no duplicates.
	 */
	public void c(p.f_2 layout) {
		this.a.clear();
		int widgetCount = layout.M0.size();
		for (int i = 0; i < widgetCount; i++) {
			p.e_2 widget = layout.M0.get(i);
			p.e_2.b_2 horizontal = widget.r();
			if (horizontal == p.e_2.b_2.MATCH_CONSTRAINT || widget.v() == p.e_2.b_2.MATCH_CONSTRAINT) {
				a.add(widget);
			}
		}
		layout.f0();
	}

	public static class a_2 {
		public p.e_2.b_2 a;
		public p.e_2.b_2 b;
		public int c;
		public int d;
		public int e;
		public int f;
		public int g;
		public boolean h;
		public boolean i;
		public int j;
	}

	public interface b_3 {}
}
