package torsalor.core.lang;

/**
 * Base of the text tables. Callers read each table's constants by naming its class, such as
 * TorsalorLanguage_CN.
 */
public class TorsalorLanguage {
}
