/*
 * Chooses and loads the enter or exit animation for a fragment operation, and caches the outcome
 * after the first call. The direction comes from whether the operation's final state is 2, and the
 * pop flag picks the pop or the normal resource from the fragment's transition info. When no
 * resource is set, a transition code supplies a default. The resource is loaded as a view
 * Animation or a property Animator and wrapped in a Database; a null result means no animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mivotro.smartlinkapp.R;

public final class FragmentAnimator extends OperationInfo {
    /**
     * Cached outcome of loadAnimation; it only has meaning once loaded is true.
     */
    public Database animation;
    public boolean isPop;
    public boolean loaded;

    public FragmentAnimator(FragmentOperation operation, CancelSignal signal) {
        super(operation, signal);
    }

    /**
     * Later calls return the cached value even when given another context, so the choice is made
     * once per instance.
     */
    public final Database loadAnimation(Context context) {
        if (this.loaded) {
            return this.animation;
        } else {
            FragmentOperation operation = (FragmentOperation) this.operation;
            FragmentRecord fragment = operation.fragment;
            boolean enter;
            // A final state of 2 selects the enter resources; any other final state selects the
            // exit resources.
            if (operation.finalState == 2) {
                enter = true;
            } else {
                enter = false;
            }

            boolean pop = this.isPop;
            TransitionInfo info = fragment.animationInfo;
            int transition;
            if (info == null) {
                transition = 0;
            } else {
                transition = info.nextTransition;
            }

            int animId;
            if (pop) {
                if (enter) {
                    if (info != null) {
                        animId = info.popEnterAnim;
                    } else {
                        animId = 0;
                    }
                } else if (info != null) {
                    animId = info.popExitAnim;
                } else {
                    animId = 0;
                }
            } else if (enter) {
                if (info != null) {
                    animId = info.enterAnim;
                } else {
                    animId = 0;
                }
            } else if (info != null) {
                animId = info.exitAnim;
            } else {
                animId = 0;
            }

            // Clears the fragment's four animation ids once they have been read, so a later
            // operation on the same fragment does not pick them up again.
            fragment.setAnimations(0, 0, 0, 0);
            View view = fragment.rootView;
            Database result = null;
            // Removes the removing-view tag from the root view before any animation is chosen.
            if (view != null && view.getTag(R.id.visible_removing_fragment_view_tag) != null) {
                fragment.rootView.setTag(R.id.visible_removing_fragment_view_tag, (Object) null);
            }

            ViewGroup container = fragment.container;
            // A container with its own LayoutTransition gets no animation here: result stays null
            // and is cached that way.
            if (container == null || container.getLayoutTransition() == null) {
                // Transition codes apply only when no explicit resource was set. 4097 gives the
                // open pair, 8194 the close pair and 4099 the fade pair; 8197 and 4100 resolve
                // theme attributes; any other non-zero code gives -1. For example, transition 4099
                // with enter true yields fragment_fade_enter.
                if (animId == 0 && transition != 0) {
                    if (transition == 4097) {
                        if (enter) {
                            animId = R.animator.fragment_open_enter;
                        } else {
                            animId = R.animator.fragment_open_exit;
                        }
                    } else if (transition != 8194) {
                        if (transition != 8197) {
                            if (transition != 4099) {
                                if (transition != 4100) {
                                    animId = -1;
                                } else if (enter) {
                                    animId = AppUtils.resolveThemeResId(context, 16842936);
                                } else {
                                    animId = AppUtils.resolveThemeResId(context, 16842937);
                                }
                            } else if (enter) {
                                animId = R.animator.fragment_fade_enter;
                            } else {
                                animId = R.animator.fragment_fade_exit;
                            }
                        } else if (enter) {
                            animId = AppUtils.resolveThemeResId(context, 16842938);
                        } else {
                            animId = AppUtils.resolveThemeResId(context, 16842939);
                        }
                    } else if (enter) {
                        animId = R.animator.fragment_close_enter;
                    } else {
                        animId = R.animator.fragment_close_exit;
                    }
                }

                if (animId != 0) {
                    // The resource type name decides the first attempt: "anim" resources are tried
                    // as a view Animation before anything else.
                    boolean isAnim = "anim".equals(context.getResources().getResourceTypeName(animId));
                    if (isAnim) {
                        try {
                            Animation anim = AnimationUtils.loadAnimation(context, animId);
                            if (anim != null) {
                                result = new Database(anim);
                            }

                            this.animation = result;
                            this.loaded = true;
                            return this.animation;
                        } catch (Resources.NotFoundException notFound) {
                            throw notFound;
                        } catch (RuntimeException ignored) {
                        }
                    }

                    try {
                        Animator animator = AnimatorInflater.loadAnimator(context, animId);
                        if (animator != null) {
                            result = new Database(animator);
                        }
                    } catch (RuntimeException failure) {
                        if (isAnim) {
                            throw failure;
                        }

                        Animation fallback = AnimationUtils.loadAnimation(context, animId);
                        if (fallback != null) {
                            result = new Database(fallback);
                        }
                    }
                }
            }

            // A null result is cached as well, so an operation with no animation is not resolved
            // again.
            this.animation = result;
            this.loaded = true;
            return this.animation;
        }
    }
}
