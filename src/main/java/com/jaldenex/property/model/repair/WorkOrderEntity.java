/*
 * One work order of the repair service: what it is about, when it was made, its id, attached
 * picture path, kind, state, the operation on it, and whether it is evaluated ("0": not yet).
 */
package com.jaldenex.property.model.repair;

import java.io.Serializable;

public class WorkOrderEntity implements Serializable {

    private String WONoBasicName;
    private String WorkOrdState;
    private String QuesDesc;
    private String RSDate;
    private String WOID;
    private String Path;
    private String Operation;
    private String EvaluateState;

    public void setWONoBasicName(String WONoBasicName) {
        this.WONoBasicName = WONoBasicName;
    }

    public void setWorkOrdState(String workOrdState) {
        WorkOrdState = workOrdState;
    }

    public String getQuesDesc() {
        return QuesDesc;
    }

    public void setQuesDesc(String quesDesc) {
        QuesDesc = quesDesc;
    }

    public String getRSDate() {
        return RSDate;
    }

    public void setRSDate(String RSDate) {
        this.RSDate = RSDate;
    }

    public String getWOID() {
        return WOID;
    }

    public void setWOID(String WOID) {
        this.WOID = WOID;
    }

    public void setPath(String path) {
        Path = path;
    }

    public void setOperation(String operation) {
        Operation = operation;
    }

    public String getEvaluateState() {
        return EvaluateState;
    }

    public void setEvaluateState(String evaluateState) {
        EvaluateState = evaluateState;
    }

    @Override
    public String toString() {
        return "工单号：" + WOID + "\n类型：" + WONoBasicName + "\n报修时间：" + RSDate + "\n问题描述：" + QuesDesc;
    }
}
