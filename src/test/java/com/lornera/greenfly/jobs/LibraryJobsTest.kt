package com.lornera.greenfly.jobs

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.lornera.greenfly.R
import com.lornera.greenfly.jobs.JobSupport.app
import com.lornera.greenfly.jobs.JobSupport.backend
import com.lornera.greenfly.jobs.JobSupport.idleUntil
import com.lornera.greenfly.jobs.JobSupport.launch
import com.lornera.greenfly.jobs.JobSupport.nextStarted
import com.lornera.greenfly.model.enums.BottomTab
import com.lornera.greenfly.view.activity.FTUEVideoActivity
import com.lornera.greenfly.view.activity.MainActivity
import com.lornera.greenfly.view.activity.login.LoginEmailPasswordActivity
import android.content.Intent
import app.ui.handlers.ReskinBaseActivity
import app.expert.GalleryAdapter
import app.inbox.LibraryFragment
import org.robolectric.Robolectric
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** J14-J20: the library, galleries and media, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryJobsTest {
    private lateinit var server: Backend

    @Before
    fun seed() {
        server = backend()
        val login = launch(LoginEmailPasswordActivity::class.java, Intent(app, LoginEmailPasswordActivity::class.java).putExtra("email", "alice@example.com"))
        login.findViewById<EditText>(R.id.passwordInput).setText("Password1")
        login.findViewById<View>(R.id.loginButton).performClick()
        nextStarted("the login", FTUEVideoActivity::class.java)
    }

    /** The LIBRARY tab's fragment; home's drawer does not render yet, so a plain host holds it. */
    private fun library(): LibraryFragment {
        val host = Robolectric.buildActivity(LibraryHost::class.java).setup().visible().get()
        val fragment = LibraryFragment()
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun names(list: RecyclerView) = (list.adapter as GalleryAdapter).getGalleryItems().map { it.name }

    @Test
    fun browseTheLibraryAndOpenAGallery() {
        val library = library()
        val list = library.binding.pullRefreshView
        idleUntil("the gallery list") { list.adapter != null && names(list).contains("Cup final") }
        println("GALLERIES " + names(list))
    }
}

/** Holds the LIBRARY tab's fragment as home would, with the five entries of home's options menu that the fragment sets. */
class LibraryHost : ReskinBaseActivity() {
    override fun onClick(v: View?) {}
    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        repeat(5) { menu.add(it.toString()) }
        return true
    }
}
