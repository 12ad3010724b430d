package ns.offers.sdk.core.managers

/**
 * What the offer wall does only once per process: the indexes of the offers whose icon has been
 * downloaded, and whether a non-empty offer list has been loaded.
 */
class OneTimeManager {
    val loadedIcons: MutableList<Int> = mutableListOf()
    /**
     * show() reads this to decide whether to fetch hosts and offers again.
     */
    var appsLoaded = false
}
