package unnamed;

/** How long a lockout lasts grows with the level: NORMAL 30 s, MEDIUM 60 s, HIGH 90 s, VERY_HIGH 180 s. */
public enum LockoutLevel {
    NORMAL,
    MEDIUM,
    HIGH,
    VERY_HIGH
}
