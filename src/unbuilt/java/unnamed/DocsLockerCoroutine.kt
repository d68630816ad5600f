/*
 * Walks the kind array once and sends each PRIMARY or SECONDARY entry, with its zero-based index,
 * to its handler. Each suspend call finishes before the next starts.
 */
package unnamed


suspend fun processKinds(
    kindsDropDown: Array<Kind>,
    optionSources: OptionSource,
    cp: CoroutineScopeWrapper
) {
    var i = 0
    for (kind in kindsDropDown) {
        val num = i + 1
        when (kind) {
            // NONE entries still advance i, so handlers get the entry's array position.
            Kind.NONE -> {}
            Kind.PRIMARY -> optionSources.handlePrimary(cp, i)
            Kind.SECONDARY -> optionSources.handleSecondary(cp, i)
        }
        i = num
    }
}
