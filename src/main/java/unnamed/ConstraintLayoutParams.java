/*
 * Plain data for one child of a constraint layout: anchors, gone margins, circle placement, bias,
 * weights, chain settings and guide sources. Every field is public and mutable. Until set, each
 * keeps its Java default: 0 for ints, 0f for floats, false for booleans and null for strings.
 * Nothing here checks the values; they stay exactly as assigned.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout params of a view in a constraint layout; margins and size are the inherited ones.
 */
public final class ConstraintLayoutParams extends ViewGroup.MarginLayoutParams {
    public int leftToLeft;
    public int leftToRight;
    public int rightToLeft;
    public int rightToRight;
    public int topToTop;
    public int topToBottom;
    public int bottomToTop;
    public int bottomToBottom;
    public int baselineToBaseline;
    public int baselineToTop;
    public int baselineToBottom;
    public int startToEnd;
    public int startToStart;
    public int endToStart;
    public int endToEnd;
    public int goneStartMargin;
    public int goneEndMargin;
    public int goneTopMargin;
    public int goneBottomMargin;
    public int circleConstraint;
    public int circleRadius;
    public float circleAngle;
    public float horizontalBias;
    public float verticalBias;
    public String dimensionRatio;
    public float verticalWeight;
    public float horizontalWeight;
    public int horizontalChainWeight;
    public int verticalChainWeight;
    public int horizontalChainStyle;
    public int verticalChainStyle;
    public boolean horizontalDimensionFixed;
    public boolean verticalDimensionFixed;
    public int horizontalChainFlag;
    public int verticalChainFlag;
    public int horizontalChainMode;
    public int verticalChainMode;
    public int horizontalChainSpread;
    public int verticalChainSpread;
    public float horizontalChainSpreadWeight;
    public float verticalChainSpreadWeight;
    public int baselineMargin;
    public float guidePercentSource;
    public int guideBeginSource;
    public int guideEndSource;
    public String tagName;
    public int visibility;

    /**
     * Only width and height are set here. Every constraint field starts at its default, so both
     * biases start at 0f, not centred.
     */
    public ConstraintLayoutParams(int width, int height) {
        super(width, height);
    }

    /** Resolves the start and end margins into left and right ones, for a left-to-right layout. */
    public void resolveLayout() {
        // Passing LTR always maps the start margin to the left and the end margin to the right,
        // whatever the device's direction. An RTL layout would swap them.
        resolveLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }
}
