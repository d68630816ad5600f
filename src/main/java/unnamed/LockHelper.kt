package unnamed

import com.google.android.material.appbar.MaterialToolbar
import inno.gallerylocker.R

object LockHelper {
    /** Sets up a lock setting screen's tool_bar as its action bar, with Up back to the settings. */
    fun prepare(activity: BaseActivity) {
        activity.setSupportActionBar(activity.findViewById<MaterialToolbar>(R.id.tool_bar))
        BaseActivity.configureActionBar(activity.supportActionBar)
    }
}
