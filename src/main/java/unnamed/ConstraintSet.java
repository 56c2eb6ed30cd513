/*
 * Holds one view's layout constraints, margins, chain, barrier and transform settings in four
 * parameter groups, plus a custom-attribute map and an id. The constructor fills every group with
 * default or "unset" values. applyTo writes the layout group onto a ConstraintLayoutParams and
 * then lets it resolve. clone builds a fresh instance with those defaults and copies values over
 * it field by field. The four groups are final and owned by each instance, so clone writes into
 * the copy's own group objects rather than sharing them.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class ConstraintSet {
    /**
     * Anchors, margins, biases, chains, guideline, barrier and size data; applyTo reads only this
     * group.
     */
    public final LayoutAttrs layoutAttrs;
    public final MotionParams motionParams;
    /**
     * Despite the name, this is the PropertyParams group: visibility, mode, alpha and one pivot
     * value.
     */
    public final PropertyParams layoutParams;
    public final TransformAttrs transformAttrs;
    public HashMap customAttrs = new HashMap();
    public int id;

    /**
     * Every field gets its default here, and clone relies on that, because any field it does not
     * copy keeps the value set in this constructor.
     */
    public ConstraintSet() {
        PropertyParams propertyParams = new PropertyParams();
        propertyParams.visibility = 0;
        propertyParams.mode = 0;
        // Alpha 1.0 is fully opaque, and a NaN pivot means no pivot has been given.
        propertyParams.alpha = 1.0f;
        propertyParams.pivotX = Float.NaN;
        this.layoutParams = propertyParams;
        MotionParams motion = new MotionParams();
        // Motion settings start with -1 for the integer fields and NaN for the float fields, so
        // they count as not set rather than zero.
        motion.mode = -1;
        motion.flags = 0;
        motion.type = -1;
        motion.progress = Float.NaN;
        motion.elevation = Float.NaN;
        motion.rotation = Float.NaN;
        motion.anchor = -1;
        motion.tagName = null;
        motion.tagId = -1;
        this.motionParams = motion;
        LayoutAttrs layout = new LayoutAttrs();
        layout.isGuideline = false;
        // All three guideline positions start at -1, which no real guide offset or percentage in
        // the range 0 to 1 takes.
        layout.guideBegin = -1;
        layout.guideEnd = -1;
        layout.guidePercent = -1.0f;
        layout.useAnimation = true;
        // Every anchor slot starts at -1, the value applyTo copies across unchanged when no target
        // was set.
        layout.leftToLeft = -1;
        layout.leftToRight = -1;
        layout.rightToLeft = -1;
        layout.rightToRight = -1;
        layout.topToTop = -1;
        layout.topToBottom = -1;
        layout.bottomToTop = -1;
        layout.bottomToBottom = -1;
        layout.baselineToBaseline = -1;
        layout.baselineToTop = -1;
        layout.baselineToBottom = -1;
        layout.startToEnd = -1;
        layout.startToStart = -1;
        layout.endToStart = -1;
        layout.endToEnd = -1;
        // A bias of 0.5 places the view midway between its two anchors, for example 100 px of
        // slack split as 50 and 50.
        layout.horizontalBias = 0.5f;
        layout.verticalBias = 0.5f;
        layout.dimensionRatio = null;
        // The circular constraint has no centre (-1), with radius 0 and angle 0.
        layout.circleConstraint = -1;
        layout.circleRadius = 0;
        layout.circleAngle = 0.0f;
        layout.horizontalChainStyle = -1;
        layout.verticalChainStyle = -1;
        // The baseline margin starts at -1, while the ordinary margins below start at 0.
        layout.baselineMargin = -1;
        layout.leftMargin = 0;
        layout.rightMargin = 0;
        layout.topMargin = 0;
        layout.bottomMargin = 0;
        layout.marginEnd = 0;
        layout.marginStart = 0;
        layout.horizontalWeightFlag = 0;
        // Gone margins use Integer.MIN_VALUE so an unset margin stays distinct from an explicit 0.
        layout.goneLeftMargin = Integer.MIN_VALUE;
        layout.goneTopMargin = Integer.MIN_VALUE;
        layout.goneRightMargin = Integer.MIN_VALUE;
        layout.goneBottomMargin = Integer.MIN_VALUE;
        layout.goneEndMargin = Integer.MIN_VALUE;
        layout.goneStartMargin = Integer.MIN_VALUE;
        layout.goneBaselineMargin = Integer.MIN_VALUE;
        // Weights start at -1.0f as "not given"; the chain spread weights below start at 1.0f.
        layout.horizontalWeight = -1.0f;
        layout.verticalWeight = -1.0f;
        layout.horizontalChainWeight = 0;
        layout.verticalChainWeight = 0;
        layout.horizontalChainFlag = 0;
        layout.verticalChainFlag = 0;
        layout.horizontalChainMode = 0;
        layout.verticalChainMode = 0;
        layout.horizontalChainSpread = 0;
        layout.verticalChainSpread = 0;
        layout.horizontalChainSpreadWeight = 1.0f;
        layout.verticalChainSpreadWeight = 1.0f;
        // The barrier direction and type start at -1, with a zero margin.
        layout.barrierDirection = -1;
        layout.barrierMargin = 0;
        layout.barrierType = -1;
        layout.horizontalDimensionFixed = false;
        layout.verticalDimensionFixed = false;
        // The visibility flag starts on and the visibility code starts at 0.
        layout.visibilityFlag = true;
        layout.visibility = 0;
        this.layoutAttrs = layout;
        TransformAttrs transform = new TransformAttrs();
        // An identity transform: no translation or rotation, scale 1.0, and NaN pivots so no pivot
        // is forced.
        transform.translationX = 0.0f;
        transform.translationY = 0.0f;
        transform.translationZ = 0.0f;
        transform.scaleX = 1.0f;
        transform.scaleY = 1.0f;
        transform.pivotX = Float.NaN;
        transform.pivotY = Float.NaN;
        transform.pivotMode = -1;
        transform.rotationZ = 0.0f;
        transform.rotationX = 0.0f;
        transform.rotationY = 0.0f;
        transform.hasPivot = false;
        transform.elevation = 0.0f;
        this.transformAttrs = transform;
    }

    /**
     * Copies the layout group field by field onto params, then calls resolveLayout. Only
     * layoutAttrs is read here, so motion, property and transform values never reach params.
     */
    public final void applyTo(ConstraintLayoutParams params) {
        LayoutAttrs layout = this.layoutAttrs;
        params.leftToLeft = layout.leftToLeft;
        params.leftToRight = layout.leftToRight;
        params.rightToLeft = layout.rightToLeft;
        params.rightToRight = layout.rightToRight;
        params.topToTop = layout.topToTop;
        params.topToBottom = layout.topToBottom;
        params.bottomToTop = layout.bottomToTop;
        params.bottomToBottom = layout.bottomToBottom;
        params.baselineToBaseline = layout.baselineToBaseline;
        params.baselineToTop = layout.baselineToTop;
        params.baselineToBottom = layout.baselineToBottom;
        params.startToEnd = layout.startToEnd;
        params.startToStart = layout.startToStart;
        params.endToStart = layout.endToStart;
        params.endToEnd = layout.endToEnd;
        params.leftMargin = layout.leftMargin;
        params.rightMargin = layout.rightMargin;
        params.topMargin = layout.topMargin;
        params.bottomMargin = layout.bottomMargin;
        params.goneStartMargin = layout.goneStartMargin;
        params.goneEndMargin = layout.goneEndMargin;
        params.goneTopMargin = layout.goneTopMargin;
        params.goneBottomMargin = layout.goneBottomMargin;
        params.circleConstraint = layout.circleConstraint;
        params.circleRadius = layout.circleRadius;
        params.circleAngle = layout.circleAngle;
        params.horizontalBias = layout.horizontalBias;
        params.verticalBias = layout.verticalBias;
        params.dimensionRatio = layout.dimensionRatio;
        params.verticalWeight = layout.verticalWeight;
        params.horizontalWeight = layout.horizontalWeight;
        params.horizontalChainWeight = layout.horizontalChainWeight;
        params.verticalChainWeight = layout.verticalChainWeight;
        params.horizontalChainStyle = layout.horizontalChainStyle;
        params.verticalChainStyle = layout.verticalChainStyle;
        params.horizontalDimensionFixed = layout.horizontalDimensionFixed;
        params.verticalDimensionFixed = layout.verticalDimensionFixed;
        params.horizontalChainFlag = layout.horizontalChainFlag;
        params.verticalChainFlag = layout.verticalChainFlag;
        params.horizontalChainMode = layout.horizontalChainMode;
        params.verticalChainMode = layout.verticalChainMode;
        params.horizontalChainSpread = layout.horizontalChainSpread;
        params.verticalChainSpread = layout.verticalChainSpread;
        params.horizontalChainSpreadWeight = layout.horizontalChainSpreadWeight;
        params.verticalChainSpreadWeight = layout.verticalChainSpreadWeight;
        params.baselineMargin = layout.baselineMargin;
        // Guideline values go into the params' *Source fields, not into fields with the same
        // names.
        params.guidePercentSource = layout.guidePercent;
        params.guideBeginSource = layout.guideBegin;
        params.guideEndSource = layout.guideEnd;
        params.width = layout.width;
        params.height = layout.height;
        String str = layout.tag;
        // A null tag leaves params.tagName as it was, so a name set on params survives a set that
        // has none.
        if (str != null) {
            params.tagName = str;
        }
        params.visibility = layout.visibility;
        // Start and end margins go through setters instead of direct field writes. resolveLayout
        // comes last so it sees every value written above.
        params.setMarginStart(layout.marginStart);
        params.setMarginEnd(this.layoutAttrs.marginEnd);
        params.resolveLayout();
    }

    /**
     * Builds a new ConstraintSet and overwrites its defaults. Any field not listed below keeps the
     * constructor default in the copy, and customAttrs in the copy is a new empty map.
     */
    @Override // java.lang.Object
    public final Object clone() {
        ConstraintSet copy = new ConstraintSet();
        LayoutAttrs layout = copy.layoutAttrs;
        LayoutAttrs sourceLayout = this.layoutAttrs;
        layout.isGuideline = sourceLayout.isGuideline;
        layout.width = sourceLayout.width;
        layout.height = sourceLayout.height;
        layout.guideBegin = sourceLayout.guideBegin;
        layout.guideEnd = sourceLayout.guideEnd;
        layout.guidePercent = sourceLayout.guidePercent;
        layout.useAnimation = sourceLayout.useAnimation;
        layout.leftToLeft = sourceLayout.leftToLeft;
        layout.leftToRight = sourceLayout.leftToRight;
        layout.rightToLeft = sourceLayout.rightToLeft;
        layout.rightToRight = sourceLayout.rightToRight;
        layout.topToTop = sourceLayout.topToTop;
        layout.topToBottom = sourceLayout.topToBottom;
        layout.bottomToTop = sourceLayout.bottomToTop;
        layout.bottomToBottom = sourceLayout.bottomToBottom;
        layout.baselineToBaseline = sourceLayout.baselineToBaseline;
        layout.baselineToTop = sourceLayout.baselineToTop;
        layout.baselineToBottom = sourceLayout.baselineToBottom;
        layout.startToEnd = sourceLayout.startToEnd;
        layout.startToStart = sourceLayout.startToStart;
        layout.endToStart = sourceLayout.endToStart;
        layout.endToEnd = sourceLayout.endToEnd;
        layout.horizontalBias = sourceLayout.horizontalBias;
        layout.verticalBias = sourceLayout.verticalBias;
        layout.dimensionRatio = sourceLayout.dimensionRatio;
        layout.circleConstraint = sourceLayout.circleConstraint;
        layout.circleRadius = sourceLayout.circleRadius;
        layout.circleAngle = sourceLayout.circleAngle;
        layout.horizontalChainStyle = sourceLayout.horizontalChainStyle;
        layout.verticalChainStyle = sourceLayout.verticalChainStyle;
        layout.baselineMargin = sourceLayout.baselineMargin;
        layout.leftMargin = sourceLayout.leftMargin;
        layout.rightMargin = sourceLayout.rightMargin;
        layout.topMargin = sourceLayout.topMargin;
        layout.bottomMargin = sourceLayout.bottomMargin;
        layout.marginEnd = sourceLayout.marginEnd;
        layout.marginStart = sourceLayout.marginStart;
        layout.horizontalWeightFlag = sourceLayout.horizontalWeightFlag;
        layout.goneLeftMargin = sourceLayout.goneLeftMargin;
        layout.goneTopMargin = sourceLayout.goneTopMargin;
        layout.goneRightMargin = sourceLayout.goneRightMargin;
        layout.goneBottomMargin = sourceLayout.goneBottomMargin;
        layout.goneEndMargin = sourceLayout.goneEndMargin;
        layout.goneStartMargin = sourceLayout.goneStartMargin;
        layout.goneBaselineMargin = sourceLayout.goneBaselineMargin;
        layout.horizontalWeight = sourceLayout.horizontalWeight;
        layout.verticalWeight = sourceLayout.verticalWeight;
        layout.horizontalChainWeight = sourceLayout.horizontalChainWeight;
        layout.verticalChainWeight = sourceLayout.verticalChainWeight;
        layout.horizontalChainFlag = sourceLayout.horizontalChainFlag;
        layout.verticalChainFlag = sourceLayout.verticalChainFlag;
        layout.horizontalChainMode = sourceLayout.horizontalChainMode;
        layout.verticalChainMode = sourceLayout.verticalChainMode;
        layout.horizontalChainSpread = sourceLayout.horizontalChainSpread;
        layout.verticalChainSpread = sourceLayout.verticalChainSpread;
        layout.horizontalChainSpreadWeight = sourceLayout.horizontalChainSpreadWeight;
        layout.verticalChainSpreadWeight = sourceLayout.verticalChainSpreadWeight;
        layout.barrierDirection = sourceLayout.barrierDirection;
        layout.barrierMargin = sourceLayout.barrierMargin;
        layout.barrierType = sourceLayout.barrierType;
        layout.tag = sourceLayout.tag;
        int[] references = sourceLayout.barrierReferences;
        // The array is copied only when it exists and no reference tag is set. With references {3,
        // 5} and a null tag, the copy gets its own {3, 5}, and later edits to one array don't
        // touch the other. With any non-null tag, the copy gets null references and shares the tag
        // string.
        if (references == null || sourceLayout.barrierReferenceTag != null) {
            layout.barrierReferences = null;
        } else {
            layout.barrierReferences = Arrays.copyOf(references, references.length);
        }
        layout.barrierReferenceTag = sourceLayout.barrierReferenceTag;
        layout.horizontalDimensionFixed = sourceLayout.horizontalDimensionFixed;
        layout.verticalDimensionFixed = sourceLayout.verticalDimensionFixed;
        layout.visibilityFlag = sourceLayout.visibilityFlag;
        layout.visibility = sourceLayout.visibility;
        // Only mode, type, elevation and progress are carried over; flags, rotation, anchor,
        // tagName and tagId stay at their defaults.
        MotionParams motion = copy.motionParams;
        MotionParams sourceMotion = this.motionParams;
        motion.mode = sourceMotion.mode;
        motion.type = sourceMotion.type;
        motion.elevation = sourceMotion.elevation;
        motion.progress = sourceMotion.progress;
        PropertyParams properties = copy.layoutParams;
        PropertyParams sourceProperties = this.layoutParams;
        properties.visibility = sourceProperties.visibility;
        properties.alpha = sourceProperties.alpha;
        properties.pivotX = sourceProperties.pivotX;
        properties.mode = sourceProperties.mode;
        // Every transform field is copied, including the pivot and hasPivot.
        TransformAttrs transform = copy.transformAttrs;
        TransformAttrs sourceTransform = this.transformAttrs;
        transform.translationX = sourceTransform.translationX;
        transform.translationY = sourceTransform.translationY;
        transform.translationZ = sourceTransform.translationZ;
        transform.scaleX = sourceTransform.scaleX;
        transform.scaleY = sourceTransform.scaleY;
        transform.pivotX = sourceTransform.pivotX;
        transform.pivotY = sourceTransform.pivotY;
        transform.pivotMode = sourceTransform.pivotMode;
        transform.rotationZ = sourceTransform.rotationZ;
        transform.rotationX = sourceTransform.rotationX;
        transform.rotationY = sourceTransform.rotationY;
        transform.hasPivot = sourceTransform.hasPivot;
        transform.elevation = sourceTransform.elevation;
        copy.id = this.id;
        return copy;
    }
}
