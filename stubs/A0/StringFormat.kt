// Stand-in for an obfuscated string helper: appends both strings to the builder and returns its text.
package A0

object StringFormat {
    fun concat(builder: StringBuilder, first: String, second: String): String =
        builder.append(first).append(second).toString()
}
