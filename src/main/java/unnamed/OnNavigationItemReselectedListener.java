package unnamed;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Told when the selected navigation item is selected again.
 */
public interface OnNavigationItemReselectedListener extends NavigationBarView.OnItemReselectedListener {
}
