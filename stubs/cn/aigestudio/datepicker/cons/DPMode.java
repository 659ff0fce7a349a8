// Stand-in for DatePicker (cn.aigestudio.datepicker), which no registry serves: pick modes.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE
}
