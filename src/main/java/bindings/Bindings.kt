/*
 * Hand-written bindings for the app's layouts, each a ViewDataBinding with no variables that looks
 * up its views by id once, at construction. Subclasses only add fields, and the shared base turns
 * every binding hook into a no-op. Views are therefore set from code, as UrlAdapter and
 * SaveUrlClickListener do.
 */
package bindings

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import com.ytv.pronew.R

/** What the data binding compiler writes for a layout without variables: the views by id, nothing to bind. */
abstract class PlainBinding(root: View, component: DataBindingComponent?) : ViewDataBinding(component, root, 0) {
    /**
     * The 0 passed to the super constructor declares no observed fields. These hooks have no
     * pending work, and setVariable reports every variable as unknown.
     */
    override fun executeBindings() {}
    override fun hasPendingBindings() = false
    override fun invalidateAll() {}
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun setVariable(variableId: Int, variable: Any?) = false
}

/**
 * The included app bar gets its own binding, built from the include's root found under
 * toolbar_layout.
 */
class ActivityMainBinding(root: View, component: DataBindingComponent?) : PlainBinding(root, component) {
    @JvmField val toolbarLayout = AppBarMainBinding(root.findViewById(R.id.toolbar_layout), component)
    /**
     * A declared non-null type means a missing id makes construction throw, rather than leaving a
     * null field.
     */
    @JvmField val navView: NavigationView = root.findViewById(R.id.nav_view)
}

class AppBarMainBinding(root: View, component: DataBindingComponent?) : PlainBinding(root, component) {
    @JvmField val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
}

/**
 * Layouts whose views are never reached from code get empty bindings that hold only the root.
 */
class ActivitySplashBinding(root: View, component: DataBindingComponent?) : PlainBinding(root, component)

class FragmentHomeBinding(root: View, component: DataBindingComponent?) : PlainBinding(root, component)

class FragmentPolicyBinding(root: View, component: DataBindingComponent?) : PlainBinding(root, component)

class FragmentPlaylistBinding(root: View, component: DataBindingComponent?) : PlainBinding(root, component) {
    /**
     * Looked up once when the binding is made; reading the field later does no search.
     */
    val adView: FrameLayout = root.findViewById(R.id.adView)
    val addButton: View = root.findViewById(R.id.addButton)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
}

class FragmentAddBinding(root: View, component: DataBindingComponent?) : PlainBinding(root, component) {
    val lytTop: View = root.findViewById(R.id.lytTop)
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val titleLayout: TextInputLayout = root.findViewById(R.id.titleLayout)
    val urlLayout: TextInputLayout = root.findViewById(R.id.urlLayout)
    val uaLayout: TextInputLayout = root.findViewById(R.id.uaLayout)
    val saveButton: View = root.findViewById(R.id.saveButton)
}

class ListUrlBinding(root: View, component: DataBindingComponent?) : PlainBinding(root, component) {
    val title: TextView = root.findViewById(R.id.title)
    val url: TextView = root.findViewById(R.id.url)
    val more: View = root.findViewById(R.id.more)
}
