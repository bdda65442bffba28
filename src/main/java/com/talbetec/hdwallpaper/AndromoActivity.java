package com.talbetec.hdwallpaper;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * The base of the app's screens. onCreate lets the subclass set its content view, then sets up
 * the action bar from the subclass's hooks. Up starts the first parent class and finishes.
 */
public abstract class AndromoActivity extends Activity {

    /**
     * Answers navigation questions from an activity's parent class names.
     */
    public static class NavigationHelper {
        /**
         * True when the activity's parent class names name a class other than its own.
         */
        public boolean isParentReachable(AndromoActivity activity, String style) {
            // Only the names are compared: an empty array gives false, and so does an array naming
            // only this class.
            for (String className : activity.getParentClassNamesArray()) {
                if (!className.equals(activity.getClass().getName())) {
                    return true;
                }
            }
            return false;
        }
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before the action bar is read, since getActionBar answers from the window that the
        // content view installs.
        setContentView();
        ActionBar actionBar = getActionBar();
        // A theme without an action bar gives null, and then neither hiding nor Up applies.
        if (actionBar != null) {
            if (!isToolbarEnabled()) {
                actionBar.hide();
            }
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Up always goes to the first parent name; an empty array throws here.
            Intent intent = new Intent().setClassName(this, getParentClassNamesArray()[0]);
            // CLEAR_TOP closes what sits above an existing parent in the task instead of stacking
            // a second copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }
}
