/*
 * Forwards drag gestures into a popup for one of two owners, chosen by mode: 0 for an action item
 * view and 1 for a menu presenter's overflow popup. getPopup finds the popup to forward into.
 * onForwardingStarted tries to open it and reports whether forwarding begins, and dismissPopup
 * closes it.
 */
package unnamed;

import android.view.View;

public final class ForwardingListener extends TouchForwarder {
    public final int mode;
    public final View owner;

    /**
     * In mode 1 the source view goes to the superclass, while owner is the presenter whose
     * overflow menu is shown and hidden.
     */
    public ForwardingListener(MenuPresenter owner, MenuPresenter source) {
        super(source);
        this.mode = 1;
        this.owner = owner;
    }

    public ForwardingListener(ActionItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.mode = 0;
        this.owner = actionMenuItemView;
    }

    @Override
    public final DismissablePopup getPopup() {
        ActionProviderImpl popup;
        ActionProviderImpl overflow;
        switch (this.mode) {
            case 0:
                // Mode 0 walks from the item's menu view to its presenter's action-button popup;
                // if any link is null, the result is no popup.
                MenuView menuView = ((ActionItemView) this.owner).m;
                popup = null;
                if (menuView != null) {
                    ActionProvider actionProvider = ((MenuItemImpl) menuView).presenter.actionButtonPopup;
                    if (actionProvider != null) {
                        popup = actionProvider.getPopup();
                    }
                }
                return popup;
            default:
                ActionProvider overflowProvider = ((MenuPresenter) this.owner).presenter.overflowPopup;
                overflow = overflowProvider != null ? overflowProvider.getPopup() : null;
                return overflow;
        }
    }

    @Override
    public final boolean onForwardingStarted() {
        boolean started = false;
        switch (this.mode) {
            case 0:
                ActionItemView actionMenuItemView = (ActionItemView) this.owner;
                ItemInvoker invoker = actionMenuItemView.itemInvoker;
                // Forwarding starts only when the invoker accepts the item and a popup is then
                // showing.
                if (invoker != null && invoker.invokeItem(actionMenuItemView.h)) {
                    DismissablePopup popup = getPopup();
                    if (popup != null && popup.isShowing()) {
                        started = true;
                    }
                }
                return started;
            default:
                ((MenuPresenter) this.owner).presenter.showOverflowMenu();
                return true;
        }
    }

    @Override
    public boolean dismissPopup() {
        switch (this.mode) {
            case 1: {
                OverflowMenuPresenter presenter = ((MenuPresenter) this.owner).presenter;
                // While the presenter still has a pending open runnable, dismissal is refused and
                // nothing is hidden.
                if (presenter.postedOpenRunnable != null) {
                    return false;
                }
                presenter.hideOverflowMenu();
                return true;
            }
            default:
                // Mode 0 leaves dismissal to the superclass.
                return super.dismissPopup();
        }
    }
}
