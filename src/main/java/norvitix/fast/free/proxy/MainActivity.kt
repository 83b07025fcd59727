package norvitix.fast.free.proxy

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import app.ui.ClickHandler
import norvitix.fast.free.proxy.ui.home.HomeFragment
import ui.binding.ContentBinding
import ui.binding.DrawerBinding

/** Hosts HomeFragment in the drawer layout; the content's image opens the drawer. */
class MainActivity : AppCompatActivity() {
    lateinit var binding: DrawerBinding

    /** The hosted home screen, which tells whether a connect or disconnect is under way. */
    val homeFragment: HomeFragment
        get() = supportFragmentManager.findFragmentById(R.id.fragment_container) as HomeFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_main, null) as DrawerLayout
        binding = DrawerBinding(
            root,
            ContentBinding(root.findViewById(R.id.main_content), root.findViewById(R.id.image)),
            root.findViewById(R.id.speed_details), root.findViewById(R.id.image_view),
            root.findViewById(R.id.text_first), root.findViewById(R.id.text_second),
            root.findViewById(R.id.text_third), root.findViewById(R.id.text_fourth),
            root, root.findViewById(R.id.nav_view)
        )
        setContentView(root)
        binding.content.image.setOnClickListener(ClickHandler(this))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, HomeFragment()).commitNow()
        }
    }

    /** The home ad is loaded again when home resumes after the app was in background. */
    fun onAppBackground() {
        homeFragment.forceHomeAdLoad = true
    }
}
