// Stand-in for Google's appcompat ActionBarDrawerToggle (not served by Maven Central): only what this app calls.
// syncState() puts a navigation button on the toolbar that opens / closes the DrawerLayout's drawer.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;

    /**
     * Ignores openRes and closeRes; appcompat uses them as accessibility descriptions.
     */
    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
    }

    public void syncState() {
        if (toolbar == null) return;
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View drawer = drawerLayout.findDrawer();
                if (drawerLayout.isDrawerOpen(drawer)) drawerLayout.closeDrawer(drawer);
                else drawerLayout.openDrawer(drawer);
            }
        });
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @Override
    public void onDrawerClosed(View drawerView) {
    }
}
