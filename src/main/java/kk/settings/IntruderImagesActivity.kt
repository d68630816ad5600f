/*
 * Shows the IntruderImageInfo pictures in a two-column grid. onCreate sets up the toolbar and the
 * grid. It then fills a list on the IO dispatcher through SuspendingJob inside the lifecycle
 * scope. ImageAdapter is attached only after that, so the adapter never sees a list that is still
 * being filled. Each cell loads its path through Glide and shows the item's own date text.
 */
package kk.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import inno.gallerylocker.R

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.BaseActivity
import unnamed.IntruderImageInfo
import unnamed.SuspendingJob

/** The intruder pictures taken on wrong logins, newest first, each with its date. */
class IntruderImagesActivity : BaseActivity() {
    /**
     * Uses the device's default locale, a 12-hour clock and an AM/PM marker. It is lateinit, so
     * reading it before onCreate sets it throws.
     */
    lateinit var dateFormat: SimpleDateFormat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.intruder_images_activity)
        updateWinInsets(findViewById(R.id.root))
        setSupportActionBar(findViewById(R.id.tool_bar))
        configureActionBar(supportActionBar)
        supportActionBar?.setTitle(R.string.intruder_images)
        dateFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        lifecycleScope.launch {
            val images = ArrayList<IntruderImageInfo>()
            // withContext suspends until the job has filled images on the IO thread. The next line
            // therefore runs on the main thread with the list complete.
            withContext(Dispatchers.IO, SuspendingJob(this@IntruderImagesActivity, images, null, 10) as suspend CoroutineScope.() -> Any?)
            // An empty list simply gives an empty grid.
            recyclerView.adapter = ImageAdapter(images)
        }
    }

    class ImageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.intruder_image)
        val date: TextView = view.findViewById(R.id.intruder_date)
    }

    /**
     * The list is held as given and never changed here, so the item count stays fixed for the
     * adapter's life.
     */
    class ImageAdapter(val images: List<IntruderImageInfo>) : RecyclerView.Adapter<ImageHolder>() {
        override fun getItemCount() = images.size

        /**
         * attachToRoot is false because the RecyclerView adds the cell itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ImageHolder(LayoutInflater.from(parent.context).inflate(R.layout.intruder_image_item, parent, false))

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            // Glide.with(view) ties the load to the view. into() on a reused holder replaces its
            // earlier request, so a recycled cell does not keep the previous picture.
            Glide.with(holder.image).load(images[position].path).centerCrop().into(holder.image)
            holder.date.text = images[position].date
        }
    }
}
