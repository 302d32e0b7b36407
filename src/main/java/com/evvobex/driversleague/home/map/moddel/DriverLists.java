/*
 * Bundles six lists, one for each imported record type, into one Serializable object. Lombok @Data
 * supplies getters, setters, toString, equals and hashCode, so two instances are equal only when
 * all six lists are equal.
 */
package com.evvobex.driversleague.home.map.moddel;

import com.evvobex.driversleague.home.excavator.model.NeedInfo;
import com.evvobex.driversleague.home.excavator.model.RentalInfo;
import com.evvobex.driversleague.home.helpstore.model.StoreInfo;
import com.evvobex.driversleague.home.parts.PartsInfo;
import com.evvobex.driversleague.home.trailer.TrailerInfo;
import com.evvobex.driversleague.home.transfer.TransferInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public class DriverLists implements Serializable {
    /**
     * The fields have no access modifier and no initializer, so each list is visible within the
     * package and stays null until it is set.
     */
    List<NeedInfo> needmachineList;
    List<RentalInfo> letmachineList;
    List<StoreInfo> maintainstoreList;
    List<TransferInfo> transferequipmentList;
    List<TrailerInfo> trailcarList;
    List<PartsInfo> partsinfoList;
}
