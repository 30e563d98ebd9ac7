/*
 * Holds one linear equation of a constraint solver: constant = constantValue + the sum of
 * coefficient times variable, with the terms kept in a RowVariables collection. The builders add
 * inequality rows with slack, error and extra variables. pickPivotCandidate chooses a variable to
 * enter, and makeBasic solves the row for it. substituteVariable and mergeRow fold known values or
 * other rows into this one. The addToCache flags go to the term collection and also decide whether
 * this row is unregistered from the removed variable.
 */
package unnamed;

import java.util.ArrayList;

public class LinearRow {
    public ConstraintVariable constant;
    public RowVariables variables;
    public float constantValue;
    public ArrayList constraints;
    public boolean isSimple;

    public LinearRow() {
    }

    /**
     * Starts with no basic variable, constant 0 and a LinkedVariables term list bound to this row
     * and the given cache.
     */
    public LinearRow(PrefsProvider cache) {
        this.constant = null;
        this.constantValue = 0.0f;
        this.constraints = new ArrayList();
        this.isSimple = false;
        this.variables = new LinkedVariables(this, cache);
    }

    public final void addBoundsPair(ConstraintSystem system, int value) {
        this.variables.add(system.createVariable(value), 1.0f);
        this.variables.add(system.createVariable(value), -1.0f);
    }

    /**
     * A negative value is stored as its magnitude with every coefficient sign flipped: value -5
     * gives constantValue 5, slack +1, error -1, extra -1. A value of 0 leaves constantValue as it
     * was.
     */
    public final void createRowGreaterThan(ConstraintVariable slack, ConstraintVariable error, ConstraintVariable extra, int value) {
        boolean negative = false;

        if (value != 0) {
            if (value < 0) {
                negative = true;
                value *= -1;
            }
            this.constantValue = value;
        }

        if (!negative) {
            this.variables.add(slack, -1.0f);
            this.variables.add(error, 1.0f);
            this.variables.add(extra, 1.0f);
        } else {
            this.variables.add(slack, 1.0f);
            this.variables.add(error, -1.0f);
            this.variables.add(extra, -1.0f);
        }
    }

    /**
     * Differs from createRowGreaterThan only in the sign of extra: value 5 gives constantValue 5,
     * slack -1, error +1, extra -1.
     */
    public final void createRowLowerThan(ConstraintVariable slack, ConstraintVariable error, ConstraintVariable extra, int value) {
        boolean negative = false;

        if (value != 0) {
            if (value < 0) {
                negative = true;
                value *= -1;
            }
            this.constantValue = value;
        }

        if (!negative) {
            this.variables.add(slack, -1.0f);
            this.variables.add(error, 1.0f);
            this.variables.add(extra, -1.0f);
        } else {
            this.variables.add(slack, 1.0f);
            this.variables.add(error, -1.0f);
            this.variables.add(extra, 1.0f);
        }
    }

    public ConstraintVariable pickPivot(boolean[] excluded) {
        return pickPivotCandidate(excluded, null);
    }

    /**
     * Returns the variable with the most negative coefficient among type 3 or 4 variables that are
     * neither flagged by id in excluded nor equal to exclude. It returns null when no eligible
     * coefficient is negative. Coefficients -2 on a type 3 variable and -5 on a type 1 variable
     * pick the type 3 one.
     */
    public final ConstraintVariable pickPivotCandidate(boolean[] excluded, ConstraintVariable exclude) {
        int count = this.variables.size();
        ConstraintVariable result = null;
        float min = 0.0f;

        for (int i = 0; i < count; i++) {
            float val = this.variables.valueAt(i);
            if (val < 0.0f) {
                ConstraintVariable candidate = this.variables.variableAt(i);
                if ((excluded != null && excluded[candidate.id]) || candidate == exclude)
                    continue;
                if (candidate.type == 3 || candidate.type == 4) {
                    if (val < min) {
                        min = val;
                        result = candidate;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Rewrites the row as variable = ... in three steps. A previous basic variable goes back into
     * the terms with coefficient -1. The chosen variable's coefficient c is removed. The constant
     * and all terms are divided by -c: c = 2 divides everything by -2, and c = -1 needs no
     * division.
     */
    public final void makeBasic(ConstraintVariable variable) {
        if (this.constant != null) {
            this.variables.add(this.constant, -1.0f);
            this.constant = null;
        }

        float coeff = this.variables.remove(variable, true) * -1.0f;
        this.constant = variable;
        if (coeff == 1.0f) {
            return;
        }

        this.constantValue /= coeff;
        this.variables.divideBy(coeff);
    }

    public final void substituteVariable(ConstraintVariable variable, boolean addToCache) {
        // Only variables with a final value are folded in. A coefficient 2 on a variable whose
        // computed value is 3 adds 6 to constantValue and drops the term.
        if (variable.hasFinalValue) {
            float value = this.variables.get(variable);
            this.constantValue += value * variable.computedValue;
            this.variables.remove(variable, addToCache);
            if (addToCache) {
                variable.removeFromRow(this);
            }
        }
    }

    /**
     * Substitutes the other row's definition into this one. The factor returned by substituteRow
     * scales the other row's constant before it is added here.
     */
    public void mergeRow(LinearRow other, boolean addToCache) {
        float factor = this.variables.substituteRow(other, addToCache);
        this.constantValue += factor * other.constantValue;

        if (addToCache) {
            other.constant.removeFromRow(this);
        }
    }

    @Override
    public String toString() {
        String str = "";

        // Output looks like x = 5.0 + a - 2.0 b. Without a basic variable the left side is 0, and
        // a row with no nonzero constant or terms ends in 0.0.
        if (this.constant == null) {
            str += 0;
        } else {
            str += this.constant;
        }
        str += " = ";

        boolean used = false;
        if (this.constantValue != 0.0f) {
            str += this.constantValue;
            used = true;
        }

        int vars = this.variables.size();
        for (int i = 0; i < vars; i++) {
            ConstraintVariable variable = this.variables.variableAt(i);
            if (variable != null) {
                float cv = this.variables.valueAt(i);
                if (cv != 0.0f) {
                    String varStr = variable.toString();

                    if (used) {
                        if (cv > 0.0f) {
                            str += " + ";
                        } else {
                            str += " - ";
                            cv *= -1.0f;
                        }
                    } else {
                        // Only the first printed term carries a leading minus instead of a spaced
                        // operator, and a magnitude of 1 is printed without its coefficient.
                        if (cv < 0.0f) {
                            str += "- ";
                            cv *= -1.0f;
                        }
                    }

                    if (cv == 1.0f) {
                        str += varStr;
                    } else {
                        str += cv + " " + varStr;
                    }

                    used = true;
                }
            }
        }

        if (!used) {
            str += "0.0";
        }

        return str;
    }
}
