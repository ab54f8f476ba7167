/*
 * Single-constant enum of configurations; the tests' provider returns DEFAULT.
 */
package views;

public enum SdkConfig {

    DEFAULT

}
