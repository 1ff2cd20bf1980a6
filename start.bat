java -jar target\viergewinnt.jar %*
