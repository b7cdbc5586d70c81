/*
 * Request body grouping an arrival time, an appointment date and the project lines to buy.
 */
package com.alpha.knight.bean.project;

import java.util.List;

public class ProjectPostBean {

    public String arrivetime;
    public String appointdate;
    public List<LocalProjectInfo> projects;

    public ProjectPostBean() {
    }
}
