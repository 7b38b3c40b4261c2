/*
 * Connects objects Android creates to the Kodein container the Application provides. Fragments
 * find it through their application context, and requireContext needs them attached. The factory
 * asks the container for each requested view model class, and @Inject fields are filled by
 * reflection.
 */
package injection

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.type.erased

/** The app's container, held by the Application. */
fun findDI(fragment: Fragment): DI = (fragment.requireContext().applicationContext as DIAware).di

/** A ViewModel factory that takes each view model from [di]. */
fun diViewModelFactory(di: DI) = object : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = di.direct.Instance(erased(modelClass), null)
}

/** Fills the javax.inject @Inject fields of [target], its superclasses' included, from [di]. */
fun injectFields(target: Any, di: DI) {
    // Climbs from the runtime class to Object, whose superclass is null and ends the sequence, so
    // inherited fields are filled too.
    generateSequence<Class<*>>(target.javaClass) { it.superclass }
        .flatMap { it.declaredFields.asSequence() }
        .filter { it.isAnnotationPresent(Inject::class.java) }
        .forEach {
            it.isAccessible = true
            it.set(target, di.direct.Instance(erased(it.type), null))
        }
}
