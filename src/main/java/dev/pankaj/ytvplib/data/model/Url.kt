package dev.pankaj.ytvplib.data.model

import java.io.Serializable

/** A saved link (table urls); created and updated are not stored and read back as 0. */
data class Url(
    val id: Long,
    val title: String,
    val url: String,
    val ua: String,
    val created: Long,
    val updated: Long,
) : Serializable
