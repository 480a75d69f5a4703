/*
 * Empty subclass of Layer that Phase extends; it declares no members.
 */
package app.chain;

public class Stage extends Layer {}
