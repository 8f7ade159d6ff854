package bank.mobile.android.app.platform.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.ServiceLocator
import com.typesafe.config.ConfigFactory

/**
 * Base of the screens that follow the create and start steps as [initScreen] and [startScreen];
 * [resumeScreen] runs when the screen comes back while a session is logged in, and when a login
 * finishes while the screen is shown. The screen's layout is [layoutResId].
 */
abstract class BaseActivity : AppCompatActivity() {

    private val loginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            resumeScreen()
        }
    }

    abstract val layoutResId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initScreen(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        startScreen()
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver, IntentFilter("mbanking.loginSuccess"))
        if (ServiceLocator.getInstance().getSessionManager().isLoggedIn()) {
            resumeScreen()
        }
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver)
        super.onPause()
    }

    /**
     * Lays out the screen; subclasses bind their views after calling it.
     */
    open fun initScreen(savedInstanceState: Bundle?) {
        setContentView(layoutResId)
    }

    open fun startScreen() {
    }

    open fun resumeScreen() {
    }

    fun isDebugMode(): Boolean = applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /**
     * Puts the debug configuration (HOCON) over the app configuration.
     *
     * @throws com.typesafe.config.ConfigException if it can not be parsed
     */
    fun loadDebugConfiguration() {
        val serviceLocator = ServiceLocator.getInstance()
        val debugConfig = ConfigFactory.parseString(serviceLocator.getDebugSettings().getDebugDTORequest())
        serviceLocator.overrideConfig(debugConfig.withFallback(serviceLocator.getConfig()).resolve())
    }

    /**
     * Leaves the image view's picture as a bitmap drawable.
     */
    fun prepareImage(imageView: ImageView) {
        val drawable = imageView.drawable ?: ContextCompat.getDrawable(this, app.R.drawable.activation_header_image)!!
        if (drawable is BitmapDrawable) {
            imageView.setImageDrawable(drawable)
            return
        }
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        imageView.setImageDrawable(BitmapDrawable(resources, bitmap))
    }
}
