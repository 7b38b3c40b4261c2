// Part of the YouTube player stand-in (see com.google.android.youtube.player): the holder of the
// player service handed to loadAndPlay, and the wrapper of a RemoteException from it.
package ytservice

import android.os.RemoteException

class PlayerHolder(val service: YouTubePlayerService)

class PlayerServiceException(cause: RemoteException) : RuntimeException(cause)
