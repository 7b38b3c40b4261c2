// Part of the YouTube player stand-in (see com.google.android.youtube.player): the holder of the
// player service handed to loadAndPlay, and the wrapper of a RemoteException from it.
package com.google.android.gms.internal.ads

import android.os.RemoteException

class fh2(val b: Any)

class mr1(cause: RemoteException) : RuntimeException(cause)
