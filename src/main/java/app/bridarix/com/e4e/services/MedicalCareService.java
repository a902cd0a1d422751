package app.bridarix.com.e4e.services;

/** The medical care calls to the school's server (helper.App.getApi()). */
public interface MedicalCareService {
}
