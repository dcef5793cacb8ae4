/*
 * Declares an empty public class in this package with no fields or methods.
 */
package de.lormetia.math.stochastic;

public class StochasticVersion {
}
