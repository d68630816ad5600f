/*
 * Loads the image file into the crop view and, on Done, shows the progress bar and asks the view
 * for the crop. The crop result is passed to cropSaveCoroutine in lifecycleScope with the output
 * path. Nothing in this activity hides the progress bar again. Cancel first does the optional
 * delete on the IO dispatcher, then finishes with RESULT_CANCELED.
 */
package kk.imagelocker

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import com.theartofdev.edmodo.cropper.CropImageView
import inno.gallerylocker.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.TaskDispatcher
import unnamed.cropSaveCoroutine

/**
 * Crops the image at extra filePath and saves the cut into outputPath (RESULT_OK); cancel leaves
 * nothing behind (deleteOnCancel removes filePath too, for a picture taken only to be cropped).
 */
class ImageCropActivity : BaseActivity() {
    class Binding(@JvmField val progressBar: ProgressBar, val cropImageView: CropImageView)

    lateinit var binding: Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_crop_activity)
        binding = Binding(findViewById(R.id.progressBar), findViewById(R.id.cropImageView))
        // A missing filePath extra becomes "". A missing outputPath falls back to filePath, so
        // outputPath then names the source file itself.
        val filePath = intent.getStringExtra("filePath") ?: ""
        val outputPath = intent.getStringExtra("outputPath") ?: filePath
        // Both listeners are attached before setImageUriAsync starts the load, so the view reports
        // the load's completion to them.
        binding.cropImageView.setOnSetImageUriCompleteListener(TaskDispatcher(this, 1))
        // The crop result arrives here after getCroppedImageAsync. Saving runs in lifecycleScope,
        // so it is cancelled if the activity is destroyed first.
        binding.cropImageView.setOnCropImageCompleteListener { _, result ->
            lifecycleScope.launch { cropSaveCoroutine(this@ImageCropActivity, outputPath, result) }
        }
        binding.cropImageView.setImageUriAsync(Uri.fromFile(File(filePath)))
        findViewById<Button>(R.id.cropDone).setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            binding.cropImageView.getCroppedImageAsync()
        }
        findViewById<Button>(R.id.cropCancel).setOnClickListener {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // withContext suspends until the delete returns, so setResult and finish
                    // always come after it. Without the extra, or with it set to false, no file is
                    // touched.
                    if (intent.getBooleanExtra("deleteOnCancel", false)) File(filePath).delete()
                }
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }
}
