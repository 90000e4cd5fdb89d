/*
 * Builds the modal_name analytics value, either from a given string or from a zero-based modal
 * index that selects a pair of localized string resources.
 */
package analytics2;

import app.resources.AppContext;
import app.resources.StringIds2;

public class ModalNameParameter implements AnalyticsParameter {

    private final String value;

    public ModalNameParameter(String value) {
        this.value = value;
    }

    /**
     * Indexes 0 to 3 select the first to fourth modal's start and end strings, joined by one space
     * with newlines flattened. For example, index 2 joins thirdModalNameStart, a space and
     * thirdModalNameEnd. Any other index, negatives included, gives an empty name.
     */
    public static ModalNameParameter fromModalIndex(int index) {
        StringBuilder builder = new StringBuilder();

        switch (index) {
            case 1:
                builder.append(AppContext.getStringById(StringIds2.secondModalNameStart)).append(" ")
                    .append(AppContext.getStringById(StringIds2.secondModalNameEnd));
                return new ModalNameParameter(collapseNewlines(builder.toString()));

            case 2:
                builder.append(AppContext.getStringById(StringIds2.thirdModalNameStart)).append(" ")
                    .append(AppContext.getStringById(StringIds2.thirdModalNameEnd));
                return new ModalNameParameter(collapseNewlines(builder.toString()));
            case 3:
                builder.append(AppContext.getStringById(StringIds2.fourthModalNameStart)).append(" ")
                    .append(AppContext.getStringById(StringIds2.fourthModalNameEnd));
                return new ModalNameParameter(collapseNewlines(builder.toString()));

            case 0:
                builder.append(AppContext.getStringById(StringIds2.firstModalNameStart)).append(" ")
                    .append(AppContext.getStringById(StringIds2.firstModalNameEnd));
                return new ModalNameParameter(collapseNewlines(builder.toString()));
            default:
                return new ModalNameParameter("");
        }
    }

    /**
     * Replaces each newline with a space so that multi-line resource text is reported on one line.
     * Carriage returns are left as they are.
     */
    private static String collapseNewlines(String input) {
        return input.replace("\n", " ");
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return "modal_name";
    }
}
