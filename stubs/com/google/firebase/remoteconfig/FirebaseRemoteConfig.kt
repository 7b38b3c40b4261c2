// Stand-in for Firebase Remote Config, which is not served here: there are no remote values, so a
// fetch completes at once and activates nothing.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {
    /** Completes with false: nothing new was activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    companion object {
        private val shared = FirebaseRemoteConfig()

        // Needs no FirebaseApp, unlike Firebase, which throws without one.
        @JvmStatic
        fun getInstance() = shared
    }
}
