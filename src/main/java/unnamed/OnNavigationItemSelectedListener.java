package unnamed;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Told when a navigation item is selected.
 */
public interface OnNavigationItemSelectedListener extends NavigationBarView.OnItemSelectedListener {
}
