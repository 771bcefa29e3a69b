/*
 * Formats the values in expression text for the rule migration, deciding for each value whether to
 * quote it.
 */
package unnamed;

import com.alvavia.ac.model.expressions.NodePropValueExpression;

class ExpressionValueResolver extends ExpressionPrinter {
  final RuleExpressionMigration migration;

  ExpressionValueResolver(RuleExpressionMigration owner) {
    this.migration = owner;
  }

  // quotes every value that is not a plain number
  @Override
  protected String formatValue(NodePropValueExpression expr) {
    // Type 3 values and the ip property are quoted even when they look numeric.
    if (expr.type == 3 || expr.propName.equals("ip")) {
      return quote(expr.getValueStr());
    } else if (expr.units != null && expr.units.isNumeric()) {
      return expr.valueStr;
    } else {
      try {
        // Only whole numbers get through, so 42 stays bare while 4.2 or eth0 are quoted.
        Long.parseLong(expr.valueStr);
        return expr.valueStr;
      } catch (NumberFormatException e) {
        return quote(expr.valueStr);
      }
    }
  }
}
