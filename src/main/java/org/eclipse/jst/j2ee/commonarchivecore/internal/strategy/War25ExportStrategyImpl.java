/*
 * An export strategy type that adds no members of its own to ExportStrategy.
 */
package org.eclipse.jst.j2ee.commonarchivecore.internal.strategy;

public class War25ExportStrategyImpl implements ExportStrategy {
}
