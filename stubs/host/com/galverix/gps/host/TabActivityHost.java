package com.galverix.gps.host;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Host stand-in for tabs of activities, registered in robolectric.properties. Robolectric fakes
 * ActivityGroup, TabActivity, TabHost and TabSpec with shadows that never show a tab's activity; the shadows here
 * let the real classes run, and LocalActivityManager starts each tab's activity through
 * Robolectric, as a device's activity thread does, with the TabActivity as its parent.
 */
public class TabActivityHost {

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends RealActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(LocalActivityManager.class)
	public static class TabActivities {
		@RealObject
		private LocalActivityManager real;
		private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();
		private Activity current;

		/**
		 * Starts the activity of tab id, in place of the one it showed before; as on a device, the
		 * same intent shows the same activity again unless it asks to clear the top.
		 */
		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			ActivityController<? extends Activity> before = started.get(id);
			if (before != null && before.get().getIntent().filterEquals(intent)
					&& (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0) {
				current = before.get();
				return current.getWindow();
			}
			// Any other intent for this id replaces the activity, even one with
			// FLAG_ACTIVITY_SINGLE_TOP, where LocalActivityManager would keep it and call
			// onNewIntent.
			if (before != null) {
				before.pause().stop().destroy();
			}
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
			controller.create();
			ReflectionHelpers.setField(controller.get(), "mParent", ReflectionHelpers.getField(real, "mParent"));
			ReflectionHelpers.setField(controller.get(), "mEmbeddedID", id);
			controller.start().postCreate(null).resume();
			started.put(id, controller);
			current = controller.get();
			return current.getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return started.containsKey(id) ? started.get(id).get() : null;
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}
	}
}
