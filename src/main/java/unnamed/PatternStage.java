/*
 * Two-value enum naming which drawing of a new pattern is expected.
 */
package unnamed;

/** Steps of drawing a new pattern: CONTINUE takes the first drawing, CONFIRM the repeat. */
public enum PatternStage {
    CONTINUE,
    CONFIRM
}
