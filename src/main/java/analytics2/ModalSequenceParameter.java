/*
 * Reports the modal_sequence position as an int, which getValue boxes to Integer because the
 * interface returns Object.
 */
package analytics2;

public class ModalSequenceParameter implements AnalyticsParameter {

    private final int value;

    public ModalSequenceParameter(int value) {
        this.value = value;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    @Override
    public String getParameterName() {
        return "modal_sequence";
    }
}
