/*
 * Empty subclass of Base; Stage extends it and adds nothing.
 */
package app.chain;

public class Layer extends Base {}
