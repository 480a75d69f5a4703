/*
 * Empty root class of the chain, declaring no fields or methods.
 */
package app.chain;

public class Base {}
