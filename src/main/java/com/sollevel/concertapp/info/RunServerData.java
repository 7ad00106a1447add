/*
 * One service entry holding a name, an address, a project and a service string, each with a getter
 * and setter.
 */
package com.sollevel.concertapp.info;

public class RunServerData {
    private String name;
    private String address;
    /**
     * project and service are separate free-text fields, and no link is kept between them.
     */
    private String project;
    private String service;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }
}
