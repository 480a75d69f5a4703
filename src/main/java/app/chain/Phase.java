/*
 * Empty subclass of Stage, the deepest link: Phase, Stage, Layer, Base.
 */
package app.chain;

public class Phase extends Stage {}
