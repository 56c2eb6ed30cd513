/*
 * Reads and writes one View float property, chosen by propertyId, so animation code can treat each
 * property as a PropertyBase.
 */
package unnamed;

import android.view.View;

public final class ViewProperty extends PropertyBase {
    /**
     * 0 alpha, 1 translationX, 2 translationY, 3 scaleX, 4 scaleY, 5 rotation, 6 rotationX; any
     * other value means rotationY.
     */
    public final int propertyId;

    public ViewProperty(int i) {
        this.propertyId = i;
    }

    @Override // unnamed.PropertyBase
    public final float get(Object obj) {
        // Any id outside 0 to 6, such as 7 or -1, falls through to rotationY.
        switch (this.propertyId) {
            case 0:
                return ((View) obj).getAlpha();
            case 1:
                return ((View) obj).getTranslationX();
            case 2:
                return ((View) obj).getTranslationY();
            case 3:
                return ((View) obj).getScaleX();
            case 4:
                return ((View) obj).getScaleY();
            case 5:
                return ((View) obj).getRotation();
            case 6:
                return ((View) obj).getRotationX();
            default:
                return ((View) obj).getRotationY();
        }
    }

    @Override // unnamed.PropertyBase
    public final void set(Object obj, float f) {
        // Uses the same id mapping as get, so a value read by get can be written back to the same
        // property.
        switch (this.propertyId) {
            case 0:
                ((View) obj).setAlpha(f);
                return;
            case 1:
                ((View) obj).setTranslationX(f);
                return;
            case 2:
                ((View) obj).setTranslationY(f);
                return;
            case 3:
                ((View) obj).setScaleX(f);
                return;
            case 4:
                ((View) obj).setScaleY(f);
                return;
            case 5:
                ((View) obj).setRotation(f);
                return;
            case 6:
                ((View) obj).setRotationX(f);
                return;
            default:
                ((View) obj).setRotationY(f);
                return;
        }
    }
}
