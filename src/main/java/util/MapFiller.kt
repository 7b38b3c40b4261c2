package util

object MapFiller {
    /** Puts each tag -> layout id pair into [map]. */
    @JvmStatic
    fun fill(id1: Int, map: HashMap<String, Int>, tag1: String, id2: Int, tag2: String, id3: Int, tag3: String, id4: Int, tag4: String) {
        map[tag1] = id1
        map[tag2] = id2
        map[tag3] = id3
        map[tag4] = id4
    }
}
