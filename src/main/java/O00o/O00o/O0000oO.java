package O00o.O00o;

/**
 * Handed to every ad processor and kept there.
 */
public class O0000oO {
}
